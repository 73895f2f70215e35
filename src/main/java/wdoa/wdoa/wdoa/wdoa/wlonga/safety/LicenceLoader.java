/*
 * Restores the licence file by copying it from the Backup subfolder into its parent folder under
 * the app's external documents directory. Only when that copy reports success, and a config is
 * present on the LicenseManager, is the copied file read as text and handed to config.licence.
 */
package wdoa.wdoa.wdoa.wdoa.wlonga.safety;

import android.os.Environment;

import java.io.File;

import app.identity.AuthSdk;

/**
 * 刷新授权信息
 */
public class LicenceLoader implements Runnable {


    public final LicenseManager licenseManager;

    public LicenceLoader(LicenseManager licenseManager) {
        this.licenseManager = licenseManager;
    }

    @Override
    public void run() {
        // Restores the licence from the Backup folder into the LansaTec folder under the app's
        // documents directory.
        String backupPath = AuthSdk.appContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + File.separator + "LansaTec" + File.separator + "Backup";
        String path = AuthSdk.appContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + File.separator + "LansaTec";
        // A false result from copyFile skips the reload entirely, so the config keeps whatever
        // licence it had before.
        if (AuthSdk.copyFile(backupPath, path, "wz_cloud_walk.lic")) {
            //读取授权信息
            if (licenseManager.config != null) {
                // A null config still lets the copy happen; only the reload is skipped.
                licenseManager.config.licence(AuthSdk.readTextFile(AuthSdk.appContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + File.separator + "LansaTec"
                        + File.separator + "wz_cloud_walk.lic"));
            }
        }
    }

}
