// Stand-in for the B4J runtime (not the original runtime): marker of B4X classes and their base class.
package anywheresoftware.b4a;

public interface B4AClass {
	class ImplB4AClass implements B4AClass {
		public BA ba;
	}
}
