/*
 * Holds an upgrade check result: whether a newer version exists for this phone, its number, change
 * notes and download link, with toString printing all five fields.
 */
package hz.com.xd.android.zyzj.model;

/**
 * 用于升级的model
 *
 */
public class VersionModel {
    public String result_code;
    /**是否有可用当前手机的版本1有，0无*/
    public int has_new_version;
    /**当前版本*/
    public double version_no;
    /**更新内容*/
    public String version_desc;
    /**下载地址*/
    public String download_url;

    @Override
    public String toString() {
        return "VersionModel [result_code=" + result_code + ", has_new_version=" + has_new_version + ", version_no=" + version_no + ", version_desc=" + version_desc + ", download_url="
                + download_url + "]";
    }
}
