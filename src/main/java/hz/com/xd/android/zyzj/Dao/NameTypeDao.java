/*
 * Accessors for an item's type code, id and name. Only the type is settable.
 */
package hz.com.xd.android.zyzj.Dao;

/**
 * 基础类型Dao
 */
public interface NameTypeDao {

    /**
     * 数据类型
     */
    int getIType();

    void setIType(int type);

    /**
     * id
     */
    int getIId();

    /**
     * 名称
     */
    String getIName();
}
