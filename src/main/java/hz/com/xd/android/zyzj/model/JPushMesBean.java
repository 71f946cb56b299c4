package hz.com.xd.android.zyzj.model;

/**
 * 推送附带的数据：source 为来源(2 出诊，3 看病，4~6 处方单)，item_id 为对应记录
 */
public class JPushMesBean {
    public int source;
    /**
     * Only has meaning together with source, which says what kind of record this id belongs to.
     */
    public int item_id;
}
