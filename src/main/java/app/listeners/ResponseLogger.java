package app.listeners;

import c.a.b.o;
import c.a.b.u;

public final class ResponseLogger implements o.b_2 {

    @Override
    public void onResponse(Object response) {
        // The response must be a String or the cast throws.
        u.d("Response:%n %s", (String) response);
    }

}
