// Stand-in for the B4X library module dateutils (not the original library): declared only; the program uses none of its members.
package b4j.example;

public class dateutils {
}
