// Stand-in for the calibrator catalogue service: a small table of bright quasars with flux measurements
// (the ages of the measurements are counted back from today), searched by position, frequency, flux,
// age and name.
package alma.common.sourcecatalog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public final class CalibratorCatalog {

    private static final long DAY_MS = 86400000L;

    // names;... | RA hh:mm:ss | Dec dd:mm:ss | GHz=Jy@days-ago ...
    private static final String[] ROWS = {
        "J0006-0623;0003-066|00:06:13.89|-06:23:35.3|91.5=2.00@5 103.5=1.88@5 233=1.25@20 343.5=1.03@20",
        "J0237+2848;0234+285|02:37:52.41|+28:48:09.0|91.5=1.30@42 103.5=1.21@42 233=0.74@73 343.5=0.59@73",
        "J0238+1636;AO 0235+164|02:38:38.93|+16:36:59.3|91.5=1.00@19 103.5=0.95@19 233=0.69@126 343.5=0.59@126",
        "J0319+4130;3C84|03:19:48.16|+41:30:42.1|91.5=12.00@56 103.5=11.01@56 233=6.24@179 343.5=4.75@179",
        "J0334-4008;0332-403|03:34:13.65|-40:08:25.4|91.5=1.00@33 103.5=0.94@33 233=0.63@32 343.5=0.52@32",
        "J0423-0120;0420-014|04:23:15.80|-01:20:33.1|91.5=2.50@10 103.5=2.35@10 233=1.57@85 343.5=1.29@85",
        "J0510+1800;0507+179|05:10:02.37|+18:00:41.6|91.5=1.50@47 103.5=1.39@47 233=0.86@138 343.5=0.68@138",
        "J0522-3627;PKS 0521-365|05:22:57.98|-36:27:30.9|91.5=4.50@24 103.5=4.18@24 233=2.57@191 343.5=2.03@191",
        "J0538-4405;0537-441|05:38:50.36|-44:05:08.9|91.5=2.50@61 103.5=2.35@61 233=1.57@44 343.5=1.29@44",
        "J0854+2006;OJ287|08:54:48.87|+20:06:30.6|91.5=4.00@38 103.5=3.76@38 233=2.51@97 343.5=2.06@97",
        "J0927+3902;4C+39.25|09:27:03.01|+39:02:20.9|91.5=1.80@15 103.5=1.63@15 233=0.85@150 343.5=0.62@150",
        "J1037-2934;1034-293|10:37:16.08|-29:34:02.8|91.5=1.20@52 103.5=1.13@52 233=0.75@203 343.5=0.62@203",
        "J1058+0133;1055+018|10:58:29.61|+01:33:58.8|91.5=3.50@29 103.5=3.29@29 233=2.19@56 343.5=1.81@56",
        "J1159+2914;1156+295|11:59:31.83|+29:14:43.8|91.5=1.20@6 103.5=1.11@6 233=0.68@109 343.5=0.54@109",
        "J1229+0203;3C273|12:29:06.70|+02:03:08.6|91.5=8.00@43 103.5=7.25@43 233=3.79@162 343.5=2.78@162",
        "J1256-0547;3C279|12:56:11.17|-05:47:21.5|91.5=12.00@20 103.5=11.14@20 233=6.85@215 343.5=5.43@215",
        "J1337-1257;1334-127|13:37:39.78|-12:57:24.7|91.5=3.00@57 103.5=2.79@57 233=1.71@68 343.5=1.36@68",
        "J1427-4206;1424-418|14:27:56.30|-42:06:19.4|91.5=2.50@34 103.5=2.32@34 233=1.43@121 343.5=1.13@121",
        "J1517-2422;AP Lib|15:17:41.81|-24:22:19.5|91.5=2.50@11 103.5=2.38@11 233=1.72@174 343.5=1.47@174",
        "J1550+0527;1548+056|15:50:35.27|+05:27:10.4|91.5=1.20@48 103.5=1.11@48 233=0.68@27 343.5=0.54@27",
        "J1625-2527;1622-253|16:25:46.89|-25:27:38.3|91.5=1.00@25 103.5=0.92@25 233=0.52@80 343.5=0.40@80",
        "J1642+3948;3C345|16:42:58.81|+39:48:37.0|91.5=3.00@62 103.5=2.79@62 233=1.71@133 343.5=1.36@133",
        "J1733-1304;NRAO530|17:33:02.71|-13:04:49.5|91.5=3.00@39 103.5=2.79@39 233=1.71@186 343.5=1.36@186",
        "J1751+0939;1749+096|17:51:32.82|+09:39:00.7|91.5=2.50@16 103.5=2.38@16 233=1.72@39 343.5=1.47@39",
        "J1924-2914;PKS 1921-293|19:24:51.06|-29:14:30.1|91.5=4.50@53 103.5=4.23@53 233=2.82@92 343.5=2.32@92",
        "J2000-1748;1958-179|20:00:57.09|-17:48:57.7|91.5=1.00@30 103.5=0.93@30 233=0.57@145 343.5=0.45@145",
        "J2056-4714;2052-474|20:56:16.36|-47:14:47.6|91.5=1.30@7 103.5=1.21@7 233=0.74@198 343.5=0.59@198",
        "J2148+0657;2145+067|21:48:05.46|+06:57:38.6|91.5=1.00@44 103.5=0.92@44 233=0.52@51 343.5=0.40@51",
        "J2202+4216;BL Lac|22:02:43.29|+42:16:40.0|91.5=3.50@21 103.5=3.33@21 233=2.41@104 343.5=2.06@104",
        "J2232+1143;CTA102|22:32:36.41|+11:43:50.9|91.5=2.50@58 103.5=2.32@58 233=1.43@157 343.5=1.13@157",
        "J2253+1608;3C454.3|22:53:57.75|+16:08:53.6|91.5=10.00@35 103.5=9.29@35 233=5.71@210 343.5=4.52@210",
        "J2258-2758;2255-282|22:58:05.96|-27:58:21.3|91.5=1.50@12 103.5=1.39@12 233=0.86@63 343.5=0.68@63",
        "J2357-5311;2355-534|23:57:53.27|-53:11:13.7|91.5=1.00@49 103.5=0.93@49 233=0.57@116 343.5=0.45@116",
    };

    private static List<Source> sources;

    private CalibratorCatalog() {
    }

    private static double sexagesimal(String s) {
        String[] p = s.split(":");
        double v = Math.abs(Double.parseDouble(p[0])) + Double.parseDouble(p[1]) / 60 + Double.parseDouble(p[2]) / 3600;
        return s.startsWith("-") ? -v : v;
    }

    /** Every source of the catalogue with all its measurements. */
    public static synchronized List<Source> getSources() {
        if (sources == null) {
            List<Source> list = new ArrayList<Source>();
            long now = System.currentTimeMillis();
            for (String row : ROWS) {
                String[] f = row.split("\\|");
                List<String> names = Collections.unmodifiableList(Arrays.asList(f[0].split(";")));
                Source s = new Source(list.size() + 1, names, 15 * sexagesimal(f[1]), sexagesimal(f[2]));
                for (String m : f[3].split(" ")) {
                    String[] v = m.split("[=@]");
                    SimpleMeasurement sm = new SimpleMeasurement().sourceId(s.getSourceId()).position(s.getRa(), s.getDec())
                            .frequency(Double.parseDouble(v[0]) * 1e9).flux(Double.parseDouble(v[1]))
                            .date(new Date(now - Long.parseLong(v[2]) * DAY_MS));
                    names.forEach(sm::name);
                    s.getMeasurements().add(sm);
                }
                list.add(s);
            }
            sources = Collections.unmodifiableList(list);
        }
        return sources;
    }

    /** Great-circle distance in degrees. */
    public static double distance(double ra1, double dec1, double ra2, double dec2) {
        double sd = Math.sin(Math.toRadians(dec2 - dec1) / 2);
        double sr = Math.sin(Math.toRadians(ra2 - ra1) / 2);
        double h = sd * sd + Math.cos(Math.toRadians(dec1)) * Math.cos(Math.toRadians(dec2)) * sr * sr;
        return Math.toDegrees(2 * Math.asin(Math.min(1.0, Math.sqrt(h))));
    }

    private static boolean within(double v, Double min, Double max) {
        return (min == null || v >= min) && (max == null || v <= max);
    }

    private static boolean matches(Measurement m, CatalogQueryParameters q, long now) {
        return within(m.getFrequency(), q.minFrequency, q.maxFrequency) && within(m.getFlux(), q.minFlux, q.maxFlux)
                && within((now - m.getDate().getTime()) / (double) DAY_MS, q.minDaysSinceObserved, q.maxDaysSinceObserved);
    }

    /**
     * The sources that lie in the query's cone and match its name, each holding only its measurements
     * that match the frequency, flux and age ranges (sources without any are left out), nearest to the
     * cone's centre first, at most the query's number of sources.
     */
    public static List<Source> querySources(CatalogQueryParameters q) {
        long now = System.currentTimeMillis();
        List<Source> found = new ArrayList<Source>();
        for (Source s : getSources()) {
            if (q.ra != null && q.radius != null && distance(q.ra, q.dec, s.getRa(), s.getDec()) > q.radius) {
                continue;
            }
            if (q.name != null && s.getNames().stream().noneMatch(n -> n.toLowerCase().contains(q.name.toLowerCase()))) {
                continue;
            }
            Source hit = new Source(s.getSourceId(), s.getNames(), s.getRa(), s.getDec());
            for (Measurement m : s.getMeasurements()) {
                if (matches(m, q, now)) {
                    hit.getMeasurements().add(m);
                }
            }
            if (!hit.getMeasurements().isEmpty()) {
                found.add(hit);
            }
        }
        if (q.ra != null) {
            found.sort(Comparator.comparingDouble(s -> distance(q.ra, q.dec, s.getRa(), s.getDec())));
        }
        return q.maxSources > 0 && found.size() > q.maxSources ? found.subList(0, q.maxSources) : found;
    }

    /** The matching measurements of {@link #querySources}, source by source. */
    public static List<Measurement> query(CatalogQueryParameters q) {
        List<Measurement> result = new ArrayList<Measurement>();
        for (Source s : querySources(q)) {
            result.addAll(s.getMeasurements());
        }
        return result;
    }
}
