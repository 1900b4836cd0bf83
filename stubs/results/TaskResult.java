// Stands in for a bundled library's task result (its library is unknown; nothing served holds it).
package results;

public interface TaskResult {
}
