package device;

/**
 * The POS parameter set that PosController creates when it loads; no member of it is read.
 */
public final class PosParam {
}
