// Stand-in for the BLE card reader library's ID card data: the text block of a second-generation ID card, decoded.
package sdk.auth.core.impl.service.transport;

import java.nio.charset.StandardCharsets;

/**
 * The card's 256-byte text block, UTF-16LE, fixed fields: name 30, sex 2, nation 4, birth date 16,
 * address 70, ID number 36, issuing department 30, valid from 16, valid to 16 (bytes).
 */
public class DecodeResult {
    public String fullName, sex, nation, birthDate, address, idNum, department, idStartDate, idEndDate;

    public DecodeResult(byte[] data) {
        int[] sizes = {30, 2, 4, 16, 70, 36, 30, 16, 16};
        String[] fields = new String[sizes.length];
        int at = 0;
        for (int i = 0; i < sizes.length; i++) {
            int n = Math.max(0, Math.min(sizes[i], data.length - at));
            fields[i] = new String(data, at, n, StandardCharsets.UTF_16LE).trim();
            at += sizes[i];
        }
        fullName = fields[0];
        sex = "1".equals(fields[1]) ? "男" : "2".equals(fields[1]) ? "女" : fields[1];
        nation = fields[2];
        birthDate = fields[3];
        address = fields[4];
        idNum = fields[5];
        department = fields[6];
        idStartDate = fields[7];
        idEndDate = fields[8];
    }

    @Override
    public String toString() {
        return fullName + "," + sex + "," + nation + "," + birthDate + "," + address + "," + idNum + ","
                + department + "," + idStartDate + "," + idEndDate;
    }
}
