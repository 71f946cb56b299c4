/*
 * Article list reply; getRows returns null when the reply had no rows.
 */
package hz.com.xd.android.zyzj.model;

import java.util.List;

/**
 * 文章列表
 */
public class NewArticleListModel {
    private List<NewArticleModel> rows;

    public List<NewArticleModel> getRows() {
        return rows;
    }
}
