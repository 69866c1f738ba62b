// Stand-in for the data binding adapters (androidx.databinding:databinding-adapters, not served).
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    /**
     * Sets the text only when it changed, so the cursor and spans of unchanged text stay.
     */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0) || (text != null && !(text instanceof android.text.Spanned) && TextUtils.equals(text, oldText))) {
            return;
        }
        view.setText(text);
    }
}
