// Stand-in for the B4X library module cssutils (not the original library): declared only; the program uses none of its members.
package b4j.example;

public class cssutils {
}
