package stubserver;

/** Id_Index.asmx: the app's version and update file. */
class IndexApi extends Api {

    static void register(final StubServer s) {
        s.on("GetAppVersion", req -> ok(s.store.data.getJSONObject("appVersion")));
    }
}
