package in.agent.avnspay.app.bbps;

import app.bbps.ui.BbpsReceiptDialog;
import app.bbps.ui.BbpsTransactionFragment;
import org.junit.Test;

public class BbpsDebugTest extends BbpsFixture {
  @Test
  public void debug() throws Exception {
    BbpsReceiptDialog receipt = payDirect("250");
    until(() -> all(receipt.getView()).contains("BBPS1001"));
    receipt.dismiss();
    dash.tabLayout.getTabAt(2).select();
    until(() -> current() instanceof BbpsTransactionFragment);
    BbpsTransactionFragment h = (BbpsTransactionFragment) current();
    for (int k = 0; k < 30; k++) {
      until(() -> true);
      System.out.println("DBG shimmer=" + h.shimmerLayout.isShimmerStarted() + " shimVis=" + h.shimmerLayout.getVisibility()
          + " rvVis=" + h.recyclerView.getVisibility() + " err=" + h.errorLayout.getVisibility() + " " + h.errorTitle.getText()
          + "/" + h.errorSubTitle.getText() + " tx=" + h.transactions.size() + " ftx=" + h.filteredTransactions.size()
          + " adapterCount=" + h.adapter.getItemCount() + " children=" + h.recyclerView.getChildCount()
          + " h=" + h.recyclerView.getHeight() + " shown=" + h.recyclerView.isShown() + " viewShown=" + h.getView().isShown()
          + " attached=" + h.getView().isAttachedToWindow() + " texts=" + all(h.getView()).replace('\n', '|'));
      Thread.sleep(200);
    }
  }
}
