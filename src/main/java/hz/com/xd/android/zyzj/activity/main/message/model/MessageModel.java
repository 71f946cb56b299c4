/*
 * Plain data holder for a message list: Msg rows plus a result code and total, both strings; it
 * has no logic and all fields are public.
 */
package hz.com.xd.android.zyzj.activity.main.message.model;

import java.util.ArrayList;

public class MessageModel {
	public ArrayList<Msg> rows;
	public String result_code;
	public String total;
	public static class Msg{
		public String content;
		public String create_time;
		public int id;
		public int item_id;
		public int read;
		public String result_code;
		public int is_read;
		public int source;
		public String title;
		public int type;
		public String url;
	}
	
}
