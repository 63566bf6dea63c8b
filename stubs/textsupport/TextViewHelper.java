// Stand-in for androidx.emoji2's EmojiTextViewHelper: keeps the text view; emoji processing is not done here.
package textsupport;

import android.widget.TextView;

public class TextViewHelper {
    public final TextView textView;

    public TextViewHelper(TextView textView) {
        this.textView = textView;
    }
}
