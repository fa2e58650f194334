/*
 * Builds a fresh ApiInterface client on every call, with its endpoint taken from a system property
 * or a default.
 */
package com.garronex.Retrofit;

import retrofit.RestAdapter;

public class Api {

    public static ApiInterface getClient() {
        return new RestAdapter.Builder().setEndpoint(System.getProperty("garronex.api.endpoint", "https://shop-api.example")).build().create(ApiInterface.class);
    }


}
