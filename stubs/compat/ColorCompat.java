// Stands in for the renamed name ColorCompat (compat., graphics., colors., theme.ColorCompat in the first commit),
// which is androidx.core.content.ContextCompat: it inherits ContextCompat's static methods (getColor,
// getColorStateList, getDrawable, ...), so each call hands on to the real library.
package compat;

import androidx.core.content.ContextCompat;

public class ColorCompat extends ContextCompat {

    protected ColorCompat() {
    }
}
