package stubserver;

/** Id_Index.asmx: the merchant alliance (merchants, in-store payment). */
class MerchantApi extends Api {

    static void register(final StubServer s) {
    }
}
