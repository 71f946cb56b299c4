/*
 * Package-private callback that receives a rotation amount and its x and y coordinates.
 */
package hz.com.xd.android.zyzj.view.imageseek.library;

interface OnRotateListener {

    void onRotate(float rotate, float x, float y);

}
