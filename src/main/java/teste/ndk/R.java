package teste.ndk;

public final class R {
    private R() {};

}
