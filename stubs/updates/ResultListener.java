// Stands in for a bundled library's task result listener (its library is unknown; nothing served holds it).
package updates;

import results.TaskResult;

public interface ResultListener {
    void onResult(TaskResult result);
}
