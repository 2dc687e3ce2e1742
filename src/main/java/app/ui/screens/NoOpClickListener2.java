/*
 * A shared, stateless click listener, exposed as the single INSTANCE, whose click has no effect.
 */
package app.ui.screens;

import android.view.View;

public final class NoOpClickListener2 implements View.OnClickListener {
   public static final NoOpClickListener2 INSTANCE = new NoOpClickListener2();

   @Override
   public final void onClick(View view) {
      // The click does nothing
   }
}
