package app.payment;

public interface CardEventListener {
}
