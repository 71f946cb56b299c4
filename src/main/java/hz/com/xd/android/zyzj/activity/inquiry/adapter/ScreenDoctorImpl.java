/*
 * Contract that a list item implements so the doctor-screening adapter can show its name and
 * picture.
 */
package hz.com.xd.android.zyzj.activity.inquiry.adapter;

public interface ScreenDoctorImpl {
    public String getIName();
    public String getIImageUrl();
    public int getIId();
}
