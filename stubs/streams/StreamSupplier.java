// Stand-in for an unidentified library's stream supplier (not served): hands out the next stream,
// or null when there is none.
package streams;

import java.io.InputStream;

public interface StreamSupplier {
    InputStream next();
}
