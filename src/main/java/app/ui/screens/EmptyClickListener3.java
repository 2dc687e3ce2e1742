/*
 * Stateless click listener whose shared INSTANCE ignores every click.
 */
package app.ui.screens;

import android.view.View;

public final class EmptyClickListener3 implements View.OnClickListener {
   public static final EmptyClickListener3 INSTANCE = new EmptyClickListener3();

   @Override
   public final void onClick(View view) {
      // The click has no effect
   }
}
