/*
 * One article row with read-only fields. The ints, such as pv and is_essential, are 0 when the
 * reply omits them, while the strings are null.
 */
package hz.com.xd.android.zyzj.model;

/**
 * 文章列表中的一篇
 */
public class NewArticleModel {
    private int id;
    private String title;
    private String head_url;
    private String userName;
    private int pv;
    private int is_essential;
    private String publish_date;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getHead_url() {
        return head_url;
    }

    public String getUserName() {
        return userName;
    }

    public int getPv() {
        return pv;
    }

    public int getIs_essential() {
        return is_essential;
    }

    public String getPublish_date() {
        return publish_date;
    }
}
