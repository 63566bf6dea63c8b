// Stand-in for Gson's ObjectConstructor (renamed l8.InstanceFactory): create = construct().
package l8;

public interface InstanceFactory {
    Object create();
}
