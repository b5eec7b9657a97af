/*
 * Filters file names by handing each one to an external predicate chosen by the integer given at
 * construction. 0 uses InstrumentUtility.b, and 1 or any other value uses ErrorReportHandler.a.
 */
package R;

import com.facebook.internal.instrument.InstrumentUtility;
import com.facebook.internal.instrument.errorreport.ErrorReportHandler;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 统一文件过滤器
 */
public final class ReportFileFilter implements FilenameFilter {

    /**
     * Set once in the constructor, so an instance always applies the same predicate.
     */
    public final int filterType;

    public ReportFileFilter(int well) {
        this.filterType = well;
    }

    @Override
    public final boolean accept(File dir, String name) {
        switch (filterType) {
            case 0:
                // InstrumentUtility.b 的过滤逻辑
                return InstrumentUtility.b(dir, name);
            case 1:
            default:
                // ErrorReportHandler.a 的过滤逻辑
                return ErrorReportHandler.a(dir, name);
        }
    }
}
