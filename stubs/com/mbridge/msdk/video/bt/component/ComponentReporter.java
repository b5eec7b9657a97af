package com.mbridge.msdk.video.bt.component;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the bundled ad SDK's reporter of web-template component events (missing from the
// first commit): it sends nothing; it keeps each event's data, extras and duration in order.
public class ComponentReporter {
    private static final ComponentReporter INSTANCE = new ComponentReporter();

    public static final class Report {
        public final String data;
        public final JSONArray extras;
        public final int duration;

        Report(String data, JSONArray extras, int duration) {
            this.data = data;
            this.extras = extras;
            this.duration = duration;
        }
    }

    private final List<Report> reports = new ArrayList<>();

    public static ComponentReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void processReportData(Object caller, String data, JSONArray extras, int duration) {
        reports.add(new Report(data, extras, duration));
    }

    public synchronized List<Report> getReports() {
        return new ArrayList<>(reports);
    }
}
