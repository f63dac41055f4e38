/*
 * A FileFilter that keeps files whose whole name is "cpu" plus digits, so "cpu0" and "cpu12" pass
 * while "cpufreq" or "cpuidle" do not; the constructor ignores its argument.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts the sysfs entries of single cores, cpu0, cpu1...
 */
final class CpuDirFilter implements FileFilter {
    private static final Pattern CPU = Pattern.compile("cpu[0-9]+");

    CpuDirFilter(TaskRunner runner) {
    }

    @Override
    public boolean accept(File file) {
        return CPU.matcher(file.getName()).matches();
    }
}
