// Stand-in for the option picker library the project uses (an Android-PickerView-like wheel picker, not served
// here): the listener told which option was chosen.
package lib.picker.widget.listener;

import android.view.View;

public interface OnPickerSelectListener {
    /**
     * The chosen indexes of the first, second and third column (-1 for a column that is not shown) and the view
     * that confirmed the choice.
     */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
