package wdoa.wdoa.wdoa.wdoa.wlonga.safety;

import android.os.Environment;

import java.io.File;

import app.identity.AuthSdk;

/**
 * Copies the licence file into the Backup subfolder of the same LansaTec directory. The owner
 * argument is not kept.
 */
public class LicenseBackupTask implements Runnable
{
    public LicenseBackupTask(LicenseManager owner)
    {
    }

    @Override
    public void run()
    {
        String filePath = AuthSdk.appContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + File.separator + "LansaTec";
        String file = "wz_cloud_walk.lic";
        String backFile = AuthSdk.appContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + File.separator + "LansaTec" + File.separator + "Backup";
        AuthSdk.copyFile(filePath, backFile, file);
    }
}
