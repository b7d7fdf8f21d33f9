package models;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's network layer: a Retrofit with Gson on the server's base URL. Each instance has its
 * own connection pool.
 */
public class NetworkManager {
    /**
     * The server's address, set once before the first request, e.g. "http://127.0.0.1:8080/".
     */
    private static String baseUrl;
    private final OkHttpClient okHttpClient;
    private final Retrofit retrofit;

    public NetworkManager() {
        okHttpClient = new OkHttpClient();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static void setBaseUrl(String baseUrl) {
        NetworkManager.baseUrl = baseUrl;
    }

    public <T> T getClient(Class<T> client) {
        return retrofit.create(client);
    }

    /**
     * Closes the idle connections only, so a call that was just enqueued still runs to its end.
     */
    public void closeConnection() {
        okHttpClient.connectionPool().evictAll();
    }
}
