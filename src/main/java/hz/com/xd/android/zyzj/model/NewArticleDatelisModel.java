/*
 * Holds a case article's sections in private fields that have getters only. Nothing outside the
 * class can set them except by reflection, which is how JSON libraries fill them. Each getter
 * returns its field unchanged, so it gives null when the reply lacked that section.
 */
package hz.com.xd.android.zyzj.model;

/**
 * 验案文章详情：病例、病史、检查、辩证、治法、处方、服后
 */
public class NewArticleDatelisModel {
    private String title;
    private String doctor_name;
    private String binLe;
    private String medical_history;
    private String check_content;
    private String confirm_content;
    private String treat_method;
    private String prescription;
    private String after_treat;

    public String getTitle() {
        return title;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getBinLe() {
        return binLe;
    }

    public String getMedical_history() {
        return medical_history;
    }

    public String getCheck_content() {
        return check_content;
    }

    public String getConfirm_content() {
        return confirm_content;
    }

    public String getTreat_method() {
        return treat_method;
    }

    public String getPrescription() {
        return prescription;
    }

    public String getAfter_treat() {
        return after_treat;
    }
}
