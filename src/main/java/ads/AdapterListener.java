package ads;

// 监听者类型：BaseAdAdapter 无参构造时登记的监听者（register/unregister/isRegistered）
public interface AdapterListener {
}
