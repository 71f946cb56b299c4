package hz.com.xd.android.zyzj.menu;

/**
 * 预约类型，随 Intent 传递：Visit 出诊(医生上门)，Seek 看病(到诊所)
 */
public enum IntentType {
    /**
     * Sent as a Serializable extra and compared with ==, which enum constants still allow after
     * the Intent round trip.
     */
    Seek, Visit
}
