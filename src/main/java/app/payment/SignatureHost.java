package app.payment;

/**
 * The screen that hosts the signature pad (SignatureView) and is told when a signature was drawn.
 */
public interface SignatureHost {
}
