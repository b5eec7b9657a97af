package observers;

// 标记接口：AdActivity 实现它，无成员
public interface LegacyRecordFileObserver {
}
