package app.support.util;

/** The app's switches, and what is readied before the backup hosts are asked. */
public final class AppSettings {
    public static final class Ad {
        /** Whether the splash ad shows at start. */
        public static boolean enabled = true;
    }

    /** Readies DomainFetcher.client, which the backup-host loop uses. */
    public static synchronized void prepare() {
        if (DomainFetcher.client == null) {
            DomainFetcher.client = new DomainFetcher(10);
        }
    }
}
