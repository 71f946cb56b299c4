/*
 * Builds a GridDialog once at construction from the names and image arrays, pairing them by index.
 * Clicking position 1 opens PhotoDetermineActivity with id 0, and any other position does nothing.
 * show, Dismiss and getIsShow forward to that single dialog.
 */
package hz.com.xd.android.zyzj.manager;

import android.content.Context;
import android.content.Intent;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.main.photo.PhotoDetermineActivity;
import hz.com.xd.android.zyzj.model.ViewModel;
import hz.com.xd.android.zyzj.view.GridDialog;

import java.util.ArrayList;
import java.util.List;

public class ChatDoctorDialogManager {
    private Context context;
    private GridDialog mDialog = null;
    private int[] imagePath = new int[] { R.drawable.ic_launcher, R.drawable.ic_launcher, };
    private String[] names = new String[] { "照片", "病历", };
    /**
     * This field is initialized before the constructor body, but it reads context only when
     * clicked, by which point context is set.
     */
    GridDialog.OnItemClickList listener = new GridDialog.OnItemClickList() {
        @Override
        public void onClick(int position) {
            switch (position) {
            case 1:
                Intent intent = new Intent(context, PhotoDetermineActivity.class);
                intent.putExtra("id", 0);
                context.startActivity(intent);
                break;

            default:
                break;
            }
        }
    };

    public ChatDoctorDialogManager(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        mDialog = new GridDialog(context, getList());
        mDialog.setOnItemClickList(listener);

    }

    public void show() {
        mDialog.show();
    }

    public void Dismiss() {
        mDialog.dismiss();
    }

    public boolean getIsShow() {
        return mDialog.isShowing();
    }

    private List<ViewModel> getList() {
        List<ViewModel> list;
        list = new ArrayList<ViewModel>();
        // imagePath is indexed by the names index, so it must be at least as long as names or this
        // throws.
        for (int i = 0; i < names.length; i++) {

            ViewModel vm = new ViewModel();
            vm.name = names[i];
            vm.imagePath = imagePath[i];
            list.add(vm);
        }

        return list;

    }

}
