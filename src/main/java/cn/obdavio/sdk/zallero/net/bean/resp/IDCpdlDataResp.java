/*
 * Response bean that adds a version string and an identity-copy block to the shared code and
 * message. The nested IdCopyInfoEntity carries three ctid strings, a ctid status and a separate
 * result int. Both ints default to zero, and nothing here maps them to meanings, so callers must
 * interpret them.
 */
package cn.obdavio.sdk.zallero.net.bean.resp;

public class IDCpdlDataResp extends BaseResp {

    public String apiVersion;
    /**
     * Null until assigned; no constructor creates the nested block.
     */
    public IdCopyInfoEntity idCopyInfo;

    public String getApiVersion() {
        return apiVersion;
    }

    public IdCopyInfoEntity getIdCopyInfo() {
        return idCopyInfo;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setIdCopyInfo(IdCopyInfoEntity idCopyInfo) {
        this.idCopyInfo = idCopyInfo;
    }

    /**
     * Static nested class, so it can be instantiated on its own without an outer response.
     */
    public static class IdCopyInfoEntity {

        public String ctidIndex;
        public String ctidInfo;
        public String ctidName;
        public int ctidStatus;
        /**
         * Independent of the outer retCode; setting one never changes the other.
         */
        public int result;

        public String getCtidIndex() {
            return ctidIndex;
        }

        public String getCtidInfo() {
            return ctidInfo;
        }

        public String getCtidName() {
            return ctidName;
        }

        public int getCtidStatus() {
            return ctidStatus;
        }

        public int getResult() {
            return result;
        }

        public void setCtidIndex(String ctidIndex) {
            this.ctidIndex = ctidIndex;
        }

        public void setCtidInfo(String ctidInfo) {
            this.ctidInfo = ctidInfo;
        }

        public void setCtidName(String ctidName) {
            this.ctidName = ctidName;
        }

        public void setCtidStatus(int ctidStatus) {
            this.ctidStatus = ctidStatus;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }
}
