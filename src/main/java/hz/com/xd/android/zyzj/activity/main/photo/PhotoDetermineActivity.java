package hz.com.xd.android.zyzj.activity.main.photo;

/**
 * 确定界面
 */
public class PhotoDetermineActivity {
}
