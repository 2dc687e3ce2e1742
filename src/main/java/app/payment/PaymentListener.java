package app.payment;

public interface PaymentListener {
}
