package site.telvatix.library;

public final class R {

    private R() {}

}
