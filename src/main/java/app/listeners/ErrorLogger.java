package app.listeners;

import c.a.b.o;
import c.a.b.t;
import c.a.b.u;

public final class ErrorLogger implements o.a_2 {

    @Override
    public void onErrorResponse(t error) {
        // Only the error's message is logged.
        u.c("Error: ", error.getMessage());
    }

}
