package unnamed;

/**
 * A {@link StackTraceFilter} that limits the number of StackTraceElements
 * to a maximum depth, trying the given filters first.
 */

public class StackTraceTrimmer implements StackTraceFilter {
	private final int maxDepth;
	private final StackTraceFilter[] filters;
	private final DepthLimitFilter depthLimiter;

    /**
     * Will filter stack traces to the given depth, trying the filters in order
     *
     * @param maxDepth the maximum number of elements allowed in the stack trace
     * @param filters zero or more filters to be executed in order to limit stack trace size
     */
    public StackTraceTrimmer(int maxDepth, StackTraceFilter... filters) {
        this.maxDepth = maxDepth;
        this.filters = filters;
        depthLimiter = new DepthLimitFilter(maxDepth);
    }

	/**
	 * A trace already within maxDepth is returned unchanged, without running any filter.
	 */
	@Override
	public StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        if (stackTrace.length <= maxDepth) {
            return stackTrace;
        }
        // execute the filters
        StackTraceElement[] filteredStackTrace = stackTrace;
        // Filters run in constructor order and stop once the result fits. For example, with
        // maxDepth 10, a filter leaving 8 elements means later filters are skipped.
        for (StackTraceFilter filter : filters) {
            if (filteredStackTrace.length <= maxDepth) {
                break;
            }
            filteredStackTrace = filter.trim(filteredStackTrace);
        }
        // determine if we are over depth after executing filters
        if (filteredStackTrace.length > maxDepth) {
            filteredStackTrace = depthLimiter.trim(filteredStackTrace);
        }
        return filteredStackTrace;
	}

}
