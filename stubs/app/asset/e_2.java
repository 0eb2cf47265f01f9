// Stand-in for Picasso's Callback (obfuscated name app.asset.e_2): told when a load into a view ends.
package app.asset;

public interface e_2 {
    void onSuccess();

    void onError();
}
