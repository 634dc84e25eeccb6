/* Stand-in for the web view plug-in's API registrar holder. */
package pigeon;

import registry.InstanceRegistry;

public final class InstanceContext {
    public final InstanceRegistry registrar;

    public InstanceContext(InstanceRegistry registrar) {
        this.registrar = registrar;
    }
}
