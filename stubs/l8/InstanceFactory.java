// Stand-in for Gson's ObjectConstructor: create = construct().
package l8;

public interface InstanceFactory {
    Object create();
}
