// Stand-in for a Flurry agent setting (obfuscated name kept): the value the app hands to the agent's builder.
package d.b.a;

public enum f_2 {
    d
}
