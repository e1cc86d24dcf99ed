// Stand-in for the printer maker's SDK (rego.printlib, no registry serves it): which class-path
// config file PrintConfigReader reads.
package rego.printlib.config;

public enum ConfigFileType {
    PT_COMMAND,
    PT_CONFIG,
    PT_PAGEMODE
}
